package dev.valviren.youhavemail

import org.junit.Assert.assertEquals
import org.junit.Test

class ConvertersTest {
    // Offline and Error keep their optional text across the boundary; the converter once dropped it.
    @Test
    fun accountStatesKeepTheirText() {
        val view = YhmAppView.Main(YhmMainView(listOf(
            YhmAccount("a@imap.test", YhmAccountState.Offline("host unreachable")),
            YhmAccount("b@imap.test", YhmAccountState.Error(null)),
            YhmAccount("c@imap.test", YhmAccountState.Polled("12:34")),
        )))
        assertEquals(view, FfiConverterTypeYhmAppView.lift(FfiConverterTypeYhmAppView.lower(view)))
    }
}
