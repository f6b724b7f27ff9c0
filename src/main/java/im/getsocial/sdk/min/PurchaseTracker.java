/*
 * Connects Android purchase collectors to server-side validation and to local storage. Tracking
 * starts only when the config enables it, the billing permission is granted and a collector is
 * available. Raw purchases from the collector reach onRawPurchases, which validates them against
 * the last saved checkpoint. Tracked purchases come back through onPurchaseTracked, which stores
 * them and advances the checkpoint. Subscriptions and one-off purchases keep separate checkpoints,
 * chosen by a case-insensitive match of the product type against subs.
 */
package im.getsocial.sdk.min;

import android.content.Context;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.iap.PurchaseData;

import java.util.List;

public class PurchaseTracker implements PurchaseObserver, PurchaseTrackingApi {

    private static final Logger logger = LoggerFactory.create(PurchaseTracker.class);
    /**
     * Shared by all instances. The value -1 is both the unchecked marker and Android's
     * PERMISSION_DENIED, so a grant is cached but a denial is checked again on every call.
     */
    private static int permissionResult = -1;
    @Injected PurchaseValidator validator;
    private PurchaseCollector collector;
    @Injected private PurchaseStore store;
    @Injected private Context context;
    @Injected private PurchaseConfig config;
    @Injected private CheckpointStore checkpointStore;

    public PurchaseTracker() {
        // Fills the @Injected fields that canTrack and the callbacks read.
        PurchaseTrackerRegistry.inject(this);
    }

    @Override
    public final void startTracking() {
        if (canTrack()) {
            collector.start();
        }
    }

    @Override
    public final void stopTracking() {
        if (canTrack()) {
            collector.stop();
        }
    }

    private boolean canTrack() {
        boolean result;
        if (!config.isPurchaseTrackingEnabled()) {
            logger.log("Purchase tracking is not enabled on Dashboard");
            return false;
        }

        if (permissionResult == -1) {
            permissionResult = context.checkCallingOrSelfPermission("com.android.vending.BILLING");
        }

        if (permissionResult == -1) {
            logger.log("PackageManager denied permission.");
            return false;
        }

        // The collector is chosen once, with Billing Client preferred. If neither collector is
        // available, it stays null and the choice is tried again on the next call.
        if (collector == null) {
            if (BillingClientCollector.isAvailable()) {
                logger.log("Using Billing Client to track purchases.");
                collector = new BillingClientCollector(this);
            } else if (BillingServiceCollector.isAvailable()) {
                logger.log("Using Billing Service to track purchases.");
                collector = new BillingServiceCollector(this);
            } else {
                logger.log("None of purchase collectors can be used.");
            }
        }

        result = collector != null;

        if (!result) {
            logger.log("Purchase tracking is disabled because there is no available tracker");
        }
        return result;
    }

    @Override
    public final void onRawPurchases(byte[] data, byte[] signature, final String productType, boolean debug) {
        String checkpointKey = ("subs".equalsIgnoreCase(productType))
                ? "last_iap_checkpoint_subscription"
                : "last_iap_checkpoint";

        // On failure only a log is written, so the checkpoint is not changed and the next
        // validation starts from the same point.
        PurchaseValidator.validate(data, signature, checkpointStore.getCheckpoint(checkpointKey), "subs".equalsIgnoreCase(productType), debug, new Callback() {
            @Override
            public void onSuccess(Object o) {
                PurchaseCheckResult result = (PurchaseCheckResult) o;
                // With nothing to track, the checkpoint moves forward at once. Otherwise the new
                // checkpoint goes to the collector and is saved only when onPurchaseTracked is
                // called.
                if (((List) result.getPurchases()).isEmpty()) {
                    logger.log("No purchase to track");
                    updateCheckpoint(productType, (String) result.getCheckpoint());
                } else {
                    collector.trackPurchases((List) result.getPurchases(), ("subs".equalsIgnoreCase(productType))
                            ? "subs"
                            : "inapp", (String) result.getCheckpoint());
                }
            }

            @Override
            public void onFailure(GetSocialException exception) {
                logger.log("Could not validate raw purchases, error: " + exception.getMessage());
            }
        });
    }

    @Override
    public final void onPurchaseTracked(PurchaseData data, String productType, String checkpoint) {
        // The purchase is saved before the checkpoint moves past it.
        store.save(data);
        updateCheckpoint(productType, checkpoint);
    }

    private void updateCheckpoint(String type, String checkpoint) {
        logger.log("Updating checkpoint for product type: " + type);
        checkpointStore.saveCheckpoint(
                ("subs".equalsIgnoreCase(type)) ? "last_iap_checkpoint_subscription" : "last_iap_checkpoint", checkpoint);
    }
}
