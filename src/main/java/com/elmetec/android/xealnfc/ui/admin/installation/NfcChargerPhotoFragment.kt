package com.elmetec.android.xealnfc.ui.admin.installation

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.installation.coroutines.NfcChargerPhotoViewModel
import app.installation.coroutines.ResultCallbackHandler
import com.elmetec.android.xealnfc.R
import java.io.File
import ui.base.BaseFragment

/**
 * Lets the admin photograph a charger during NFC installation. The camera writes into a file of
 * the app; the view model stores its path for the charger and location, and the screen shows it.
 */
class NfcChargerPhotoFragment : BaseFragment() {
    val viewModel: NfcChargerPhotoViewModel by viewModels()

    private var photoView: ImageView? = null

    private val takePhoto =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            ResultCallbackHandler(this, 0).onActivityResult(result)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_nfc_charger_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoView = view.findViewById(R.id.charger_photo_image)
        view.findViewById<View>(R.id.take_photo_button).setOnClickListener { startCamera() }
        view.findViewById<View>(R.id.photo_continue_button).setOnClickListener {
            findNavController().navigateUp()
        }
        viewModel.photoPath.observe(viewLifecycleOwner) { updatePhotoView() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        photoView = null
    }

    private fun startCamera() {
        val dir = File(requireContext().filesDir, "charger_photos").apply { mkdirs() }
        val file = File(dir, "${viewModel.chargerId}_${System.currentTimeMillis()}.jpg")
        viewModel.pendingPhotoPath = file.absolutePath
        val uri = FileProvider.getUriForFile(requireContext(), "com.elmetec.android.xealnfc.fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        takePhoto.launch(intent)
    }

    /** Shows the stored photo, or nothing while the charger has none. */
    fun updatePhotoView() {
        val path = viewModel.photoPath.value
        val bitmap = path?.let { BitmapFactory.decodeFile(it) }
        photoView?.setImageBitmap(bitmap)
    }
}
