/*
 * Lists the admin's chargers in a ListView. The rows from chargerRows are built once per fragment
 * instance. Taps go to a ChargerItemClickListener bound to this fragment, and each resume shows
 * the bottom navigation bar. Hilt fills the injected field when the fragment attaches. The binding
 * lives only between onCreateView and onDestroyView.
 */
package com.elmetec.android.xealnfc.ui.admin.manageCharger

import app.provider2.ChargerListAdapter
import app.config.AppCoroutineDispatchers as Repository
import app.ui.binding.ListScreenBinding2 as ListScreenBinding
import ui.commissioning.BaseChargerFragment
import ui.commissioning.ChargerItemClickListener
import ui.commissioning.chargerRows
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

@AndroidEntryPoint
class ManageChargerFragment: BaseChargerFragment() {

    /**
     * Reading this before Hilt has injected it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: Repository

    /**
     * Lazy, so the rows are built on the first onCreateView and the same list is reused if the
     * view is recreated.
     */
    private val chargers by lazy {
        chargerRows()
    }

    private var binding: ListScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHelper.setTag("[ManagerChargerFrag]")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bind = ListScreenBinding.inflate(inflater, container, false)
        binding = bind

        val adapter = ChargerListAdapter(
            requireContext(),
            inflater,
            chargers
        )
        val listView = bind.listView
        listView.adapter = adapter
        listView.overscrollFooter = ColorDrawable(Color.TRANSPARENT)
        // Takes this fragment, so row clicks can act on it.
        listView.onItemClickListener = ChargerItemClickListener(this)

        applyWindowInsets = true

        return bind.root
    }

    // The admin's home: the bottom bar, as the other homes show it, is the way to the profile.
    override fun onResume() {
        super.onResume()
        showBottomNavBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view is not kept alive while the fragment waits on the back
        // stack.
        binding = null
    }
}
