/*
 * Shows a server-down screen that starts playing a video from a resource URI as soon as the view
 * exists. The MediaController is created and hidden but never attached to the video view.
 */
package com.velvonix.tictokgame.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import com.velvonix.tictokgame.Base.BaseFragment
import com.velvonix.tictokgame.R
import kotlinx.android.synthetic.main.fragment_server_down.*

class ServerDownFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_server_down, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uri = Uri.parse("android.resource://games.example/2131755012")
        val mc = MediaController(context)
        mc.hide()
        // The URI is set before focus and start, so playback begins without user action.
        videoView.setVideoURI(uri)
        videoView.requestFocus()
        videoView.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
