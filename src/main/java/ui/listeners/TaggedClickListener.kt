package ui.listeners

import D3.m_2
import android.view.View
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.elmetec.android.xealnfc.ui.admin.installation.NfcChargerPhotoFragment
import t2.K_2

class TaggedClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val detailsView = target as InformationZoneView
                detailsView.a(
                    detailsView.d,
                    detailsView.a,
                    detailsView.b,
                )
            }

            1 -> {
                val frag = target as NfcChargerPhotoFragment
                m_2.k(frag).q()
            }

            else -> {
                val playerView = target as androidx.media3.ui.c_2.a_2
                val mainControls = playerView.`this$0$`
                val player = mainControls.v0
                if (player != null) {
                    if (player.B(29)) {
                        val playerParameters: K_2 = mainControls.v0.I()
                        mainControls.v0.n(
                            playerParameters.a()
                              .b(1)
                              .f(1)
                              .a()
                        )
                        mainControls.resources.getString(2132017644).let {
                            mainControls.f.e[1] = it
                        }
                        mainControls.y.dismiss()
                    }
                }
            }
        }
    }
}
