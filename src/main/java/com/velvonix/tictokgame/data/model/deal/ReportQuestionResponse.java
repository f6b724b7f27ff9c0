/*
 * Has no fields, so Gson skips every key when it parses a reply into this type.
 */
package com.velvonix.tictokgame.data.model.deal;

public class ReportQuestionResponse {
}
