/*
 * Declares the injection entry point that HiltAddCardFragment casts its generated component to
 * before injecting AddCardFragment.
 */
package app.wrappers.card;

import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment;

public interface AddCardFragmentComponent {
    void inject(AddCardFragment fragment);
}
