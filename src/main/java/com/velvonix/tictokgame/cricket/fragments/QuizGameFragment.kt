/*
 * Renders one quiz question as a group of radio buttons, using the position passed through
 * getInstance. The host activity, cast to QuizGameInterface in onAttach, supplies the question,
 * the contest and the quiz response. onViewCreated builds one button per option and restores the
 * user's earlier pick. It locks the options once the contest is played, decided or ended, and
 * colours right and wrong answers after winners are generated. Later picks are written to the
 * question's userSelectedOptionID.
 */
package com.velvonix.tictokgame.cricket.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.bumptech.glide.Glide
import com.velvonix.tictokgame.Base.BaseFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.data.model.cricketContest.ContestModel
import com.velvonix.tictokgame.data.model.cricketContest.QuizContestResponse
import com.velvonix.tictokgame.data.model.cricketContest.QuizQptions
import com.velvonix.tictokgame.data.model.cricketContest.QuizQuestion

import kotlinx.android.synthetic.main.fragment_quiz_game.*

class QuizGameFragment : BaseFragment() {

    // Index of this question in the host's list; read from the arguments in onCreate and passed to
    // getQuestion.
    private var position = 0
    private lateinit var question: QuizQuestion
    // Set in onAttach, before onViewCreated uses it; the host must implement QuizGameInterface or
    // the cast throws ClassCastException.
    private lateinit var listener: QuizGameInterface

    companion object {
        private var BUNDLE_POSITION = "bundle_position"

        fun getBUNDLE_POSITION(): String {
            return BUNDLE_POSITION
        }

        /**
         * onCreate reads the arguments through arguments!!, so a fragment created without them
         * throws, and a missing key yields position 0.
         */
        fun getInstance(position: Int): QuizGameFragment {
            val bundle = Bundle()
            bundle.putInt(BUNDLE_POSITION, position)
            val fragment = QuizGameFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments!!.getInt(BUNDLE_POSITION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_quiz_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.question = listener.getQuestion(position)
        question_title.text = this.question.title
        // The image view is made visible only when the question has an image URL; otherwise the
        // visibility set in the layout stays.
        if (!TextUtils.isEmpty(this.question.imageUrl)) {
            Glide.with(this)
                    .load(this.question.imageUrl)
                    .placeholder(R.drawable.dummy_product)
                    .into(imageView)

            imageView.visibility = View.VISIBLE
        }
        // Option buttons get view ids starting at 100
        val optionId = 100
        // An option flagged isUserSelected restores the earlier answer into userSelectedOptionID;
        // if several options are flagged, the last one wins.
        for (index in 0 until question.options.size) {
            if (question.options[index].isUserSelected) {
                question.userSelectedOptionID = question.options[index].optionId
            }
            val view = LayoutInflater.from(radioGroup.context).inflate(R.layout.quiz_option_radio_button, radioGroup, false)
            // The third option (index 2) gets id 102, giving each button its own id, which the
            // RadioGroup uses to track the checked button.
            view.id = optionId + index
            radioGroup.addView(view)
            val optionButton = view as RadioButton

            optionButton.text = question.options[index].optionText
            optionButton.visibility = View.VISIBLE
            if (question.options[index].isUserSelected)
                optionButton.isChecked = true
            // The tag carries the option model, so the checked-change listener can map a button
            // back to its optionId.
            optionButton.tag = question.options[index]
            updateOptionBackground(optionButton, index)
        }

        with(listener) {
            // A played, decided or ended contest becomes read-only because every option button is
            // made unclickable, while restored checks still show.
            if (getContestModel().isPlayed || getContestModel().isWinnerGenerated || getQuizResponse().isContestEnded) {
                for (eachChild in 0 until radioGroup.childCount) {
                    (radioGroup.getChildAt(eachChild) as RadioButton).isClickable = false
                }
            }
        }

        // Registered after the buttons are built, so checking the restored option inside the loop
        // does not fire it; each later pick overwrites userSelectedOptionID.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectredOption = group.findViewById<RadioButton>(checkedId)
            val option = selectredOption.tag as QuizQptions
            question.userSelectedOptionID = option.optionId
        }
    }

    private fun updateOptionBackground(radioButton: RadioButton, index: Int) {
        // Backgrounds change only after winners are generated: correct options turn positive, a
        // wrong user pick turns negative, and the rest keep their default. If the user picked B
        // and C is correct, C turns positive and B negative.
        if (listener.getContestModel().isWinnerGenerated) {
            if (question.options[index].isCorrected) {
                radioButton.setBackgroundResource(R.drawable.quiz_background_rounded_positive)
            } else if (question.options[index].isUserSelected) {
                radioButton.setBackgroundResource(R.drawable.quiz_background_rounded_negative)
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        listener = context as QuizGameInterface
    }

    override fun onDetach() {
        super.onDetach()
    }

    // Implemented by the host activity; getQuestion is called with this fragment's position.
    interface QuizGameInterface {
        fun getQuestion(position: Int): QuizQuestion

        fun getContestModel(): ContestModel

        fun getQuizResponse(): QuizContestResponse
    }
}
