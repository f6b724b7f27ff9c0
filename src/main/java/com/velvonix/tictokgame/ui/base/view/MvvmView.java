package com.velvonix.tictokgame.ui.base.view;

/**
 * Every view interface (which extends {@link MvvmView}) should extend this.
 *
 * Every method in a {@link MvvmView} should have a meaningful name,
 * e.g. {@code onRealEstateChanged(RealEstate newRealEstate)},
 * {@code showBuyDetailDialog()}, etc. They shouldn't be "view" related.
 */
public interface MvvmView {
}
