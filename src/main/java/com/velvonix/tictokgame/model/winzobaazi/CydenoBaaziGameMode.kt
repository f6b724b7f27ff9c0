/*
 * Pairs the two game modes with integer codes: BAAZI 0 and TOURNAMENTS 1.
 */
package com.velvonix.tictokgame.model.winzobaazi

enum class CydenoBaaziGameMode(val mode: Int) {
    BAAZI(0),TOURNAMENTS(1)
}
