package app.ui.dropdown

import app.di3.AppComponent
import app.model.BreakerEntity
import com.elmetec.android.xealnfc.NFCApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A panel's breaker is looked up by its name whatever its case, as a saved map group looks its breaker up; only in that panel. */
@RunWith(RobolectricTestRunner::class)
class BreakerLookupTest {

    @Test
    fun breakerIsFoundByItsNameInAnyCase() {
        val dao = ((RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent).getDatabase().adminDpoConfigurationDao
        runBlocking {
            dao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            assertEquals("b1", dao.getBreakerByName("p1", "BREAKER 1")?.breakerId)
            assertNull(dao.getBreakerByName("p2", "Breaker 1"))
        }
    }
}
