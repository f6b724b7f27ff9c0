package com.velvonix.tictokgame.util;

/**
 * Question (mini-game) types. Each has the int code the server sends as QUESTION_TYPEID, also
 * used in parcels and tutorial keys.
 */
public enum QuestionType {
    MULTICHOICE_TEXT(1),
    MULTICHOICE_IMAGE(2),
    TRUE_FALSE(3),
    DRAG_DROP(4),
    PUZZLE(5),
    MEMORY_MANIA(6),
    NUMBER_SORTING(7),
    ALPHABET_SORTING(8),
    CARD_GAME(9),
    CYDENO_BAAZI(10);

    private final int value;

    QuestionType(int value) {
        this.value = value;
    }

    /**
     * Null for a code no type has.
     */
    public static QuestionType getType(int value) {
        for (QuestionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * 0 for null.
     */
    public static int getValue(QuestionType type) {
        return type == null ? 0 : type.value;
    }
}
