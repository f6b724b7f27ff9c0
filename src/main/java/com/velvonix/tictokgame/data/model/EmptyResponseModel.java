package com.velvonix.tictokgame.data.model;

/**
 * Target type for calls whose reply has no fields to read; instances hold no state.
 */
public class EmptyResponseModel {

    // Stand-in for responses that carry no body.
    public EmptyResponseModel() {
    }
}
