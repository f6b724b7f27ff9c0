/*
 * Declares a generic getter that returns a BaseConfigModel subtype chosen by the caller's target
 * type.
 */
package com.velvonix.tictokgame.data.model.Base;

import com.velvonix.tictokgame.data.model.BaseConfigModel;

public interface BaseConfigInterface {
    <V extends BaseConfigModel> V getBaseModel();
}
