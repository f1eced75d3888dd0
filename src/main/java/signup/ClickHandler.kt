package signup

import A.J_2
import android.view.View
import androidx.media3.ui.c_2
import com.elmetec.android.xealnfc.ui.chooseSignUp.ChooseSignUpFragment
import gb.AuthenticateWithGoogle

class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind selects which listener this is: 0 means target is a ChooseSignUpFragment, anything
        // else a c_2.f_2 holder.
        when (kind) {
            0 -> {
                // Google sign-up button
                val fragment: ChooseSignUpFragment = target as ChooseSignUpFragment
                AuthenticateWithGoogle.authenticateWithGoogle(
                    fragment.authenticateWithGoogle,
                    J_2.q(fragment),
                    fragment.requireActivity(),
                    fragment.getViewModel()
                )
            }

            else -> {
                // Settings item click: open the sub-menu for the clicked position
                val holder: c_2.f_2 = target as c_2.f_2
                var position = -1

                if (holder.s != null) {
                    val recyclerView = holder.r
                    if (recyclerView != null) {
                        val adapter = recyclerView.adapter
                        if (adapter != null) {
                            val adapterPosition = holder.r.I(holder)
                            // The position counts only while the holder is still bound to the
                            // view's current adapter; otherwise it stays -1 and falls to dismiss.
                            if (adapterPosition != -1 && holder.s == adapter) {
                                position = adapterPosition
                            }
                        }
                    }
                }

                val controlView = holder.`this$0`
                val anchorView = controlView.N
                // Positions 0 and 1 open their sub-menus anchored on N, which must be non-null
                // here; any other position closes the popup.
                when (position) {
                    0 -> {
                        controlView.e(controlView.u, anchorView!!)
                    }

                    1 -> {
                        controlView.e(controlView.w, anchorView!!)
                    }

                    else -> controlView.y.dismiss()
                }
            }
        }
    }

}
