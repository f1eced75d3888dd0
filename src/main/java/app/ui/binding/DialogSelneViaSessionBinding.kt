package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.elmetec.android.xealnfc.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of the post-session popup (layout fragment_charging_recent_session_bottom): session
 * details, like/dislike buttons, the feedback form and the closing mark.
 */
class DialogSelneViaSessionBinding private constructor(private val rootView: View) : ViewBinding {
    val sessionDetails: ComposeView = rootView.findViewById(R.id.sessionDetails)
    val subtitleFeedback: TextView = rootView.findViewById(R.id.subtitleFeedback)
    val btnLike: Button = rootView.findViewById(R.id.btnLike)
    val btnDislike: Button = rootView.findViewById(R.id.btnDislike)
    val description: TextInputLayout = rootView.findViewById(R.id.description)
    val descriptionInput: TextInputEditText = rootView.findViewById(R.id.descriptionInput)
    val bugReportSubmit: Button = rootView.findViewById(R.id.bugReportSubmit)
    val iconFinalMark: ImageView = rootView.findViewById(R.id.iconFinalMark)
    val textEndFeedback: TextView = rootView.findViewById(R.id.textEndFeedback)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogSelneViaSessionBinding =
            DialogSelneViaSessionBinding(inflater.inflate(R.layout.fragment_charging_recent_session_bottom, parent, attachToParent))
    }
}
