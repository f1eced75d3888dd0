package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.installation.coroutines.DetailViewModel
import com.elmetec.android.xealnfc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The admin commissioning navigation layout binds through DetailBindingImpl: its view model's texts and button state show, and clicks reach it. */
@RunWith(RobolectricTestRunner::class)
class DetailBindingTest {

    @Test
    fun theLayoutShowsItsViewModelAndSendsItTheClicks() {
        val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }
        val binding = DataBindingUtil.inflate<DetailBindingBase>(LayoutInflater.from(context), R.layout.fragment_admin_commissioning_navigation, null, false)
        val viewModel = DetailViewModel().apply { titleResId.set(R.string.reboot); enableButton.value = true; subTitleHtml = "Depot" }
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
        binding.tertiaryButton.performClick()

        assertEquals(context.getString(R.string.reboot), binding.primaryButton.text.toString())
        assertEquals(View.VISIBLE, binding.tertiaryButton.visibility)
        assertEquals(binding.tertiaryButton.id, viewModel.buttonClicks.value)
    }
}
