/*
 * Declares a generic getter that returns a BaseModel subtype chosen by the caller's target type.
 */
package com.velvonix.tictokgame.data.model.Base;

import com.velvonix.tictokgame.data.model.BaseModel;

public interface BaseModelInterface {
    <V extends BaseModel> V getBaseModel();
}
