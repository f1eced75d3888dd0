/*
 * Injection entry point the Hilt component is cast to for BleHomeFragment.
 */
package app.ble.home;

public interface FragmentInjector {
    void inject(BleHomeFragment bleHomeFragment);
}
