package com.elmetec.android.xealnfc.ui.faq;

/** Injects the dependencies of a {@link FAQFragment} (FragmentInjectorImpl.injectFAQFragment). */
public interface FAQFragment_GeneratedInjector {
    void injectFAQFragment(FAQFragment fragment);
}
