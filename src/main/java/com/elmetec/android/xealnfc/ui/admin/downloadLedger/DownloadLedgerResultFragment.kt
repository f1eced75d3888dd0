/*
 * Shows the ledger download result by inflating a simple layout without attaching it to the
 * container, and leaves all other behaviour to the base class.
 */
package com.elmetec.android.xealnfc.ui.admin.downloadLedger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.BaseSimpleBinding
import app.ledger.ui.DownloadLedgerResultFragmentBase

class DownloadLedgerResultFragment : DownloadLedgerResultFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return BaseSimpleBinding.inflate(inflater, container, false).root
    }
}
