/*
 * Maps a list position to one of six tournament colour themes read from app colour resources. Each
 * theme is a four-colour gradient with a matching border colour. Both methods reduce the position
 * with the same modulo, so for any position the gradient and the border come from the same theme.
 */
package com.velvonix.tictokgame.utls

import android.content.Context

import com.velvonix.tictokgame.R

object TournamentGradientHelper {

    fun getGradient(context: Context, position: Int): IntArray {

        // Positions cycle every six: position 7 gives index 1 and the lime and green palette. A
        // negative position yields a negative remainder, for example -1, which matches no explicit
        // index and falls into the else branch.
        val index = position % 6

        val resources = context.resources

        return when {
            index == 0 -> {
                intArrayOf(resources.getColor(R.color.cerise),
                        resources.getColor(R.color.grape_purple),
                        resources.getColor(R.color.dark_plum_58),
                        resources.getColor(R.color.lipstick_two))
            }
            index == 1 -> {
                intArrayOf(resources.getColor(R.color.lime_yellow),
                        resources.getColor(R.color.darkish_green),
                        resources.getColor(R.color.dark_olive_58),
                        resources.getColor(R.color.gross_green))
            }
            index == 2 -> {
                intArrayOf(resources.getColor(R.color.bright_sky_blue),
                        resources.getColor(R.color.light_navy_blue),
                        resources.getColor(R.color.evergreen_58),
                        resources.getColor(R.color.bright_light_blue))
            }
            index == 3 -> {
                // This theme repeats pumpkin_orange as its first and last colour.
                intArrayOf(resources.getColor(R.color.pumpkin_orange),
                        resources.getColor(R.color.medium_brown),
                        resources.getColor(R.color.brown_58),
                        resources.getColor(R.color.pumpkin_orange))
            }
            index == 4 -> {
                intArrayOf(resources.getColor(R.color.vermillion),
                        resources.getColor(R.color.red_brown),
                        resources.getColor(R.color.dried_blood_58),
                        resources.getColor(R.color.rust_red))
            }
            else -> {
                // Like index 3, this theme repeats its first colour as the fourth entry.
                intArrayOf(resources.getColor(R.color.marigold),
                        resources.getColor(R.color.hazel),
                        resources.getColor(R.color.greeny_brown_58),
                        resources.getColor(R.color.marigold))
            }

        }
    }

    fun getBorderColor(context: Context, position: Int): Int {
        // Uses the same reduction as getGradient to keep border and gradient in step: position 8
        // gives index 2, so it pairs the blue gradient with the very_light_blue border.
        val index = position % 6

        val resources = context.resources

        return when {
            index == 0 -> resources.getColor(R.color.light_pink_two)
            index == 1 -> resources.getColor(R.color.off_white)
            index == 2 -> resources.getColor(R.color.very_light_blue)
            index == 3 -> resources.getColor(R.color.pale)
            index == 4 -> resources.getColor(R.color.very_light_pink)
            else -> resources.getColor(R.color.pale_two)

        }
    }
}
