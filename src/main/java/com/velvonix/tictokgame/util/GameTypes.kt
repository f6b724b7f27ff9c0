/*
 * Game kinds with numeric ids. isPortraitModeGame tells, by id, whether a game runs in portrait:
 * penalty shoot, rapid shoot, bubble shooter and candy crush do. Any other id, unknown ones
 * included, gives false.
 */
package com.velvonix.tictokgame.util

enum class GameTypes(val gameType: Int) {
    Quiz(1),Memory(2),Penalty_Shoot(3),Rapid_Shoot(4),Fruit_Samurai(5),BubbleShooter(6),BasketBall(7),Cricket(8),TankFight(9),CandyCrush(10);

    companion object {
        fun isPortraitModeGame(gameType: Int): Boolean {
            return gameType == Penalty_Shoot.gameType || gameType == Rapid_Shoot.gameType || gameType == CandyCrush.gameType || gameType == BubbleShooter.gameType
        }
    }
}
