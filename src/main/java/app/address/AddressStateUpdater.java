/*
 * Turns the entered address fields into a new AddressUiState and publishes it. It reads the field
 * map and checkbox value from two state holders, sets the view model's x flow to false if it was
 * still unset, and looks up each field by BrandKey. When a second address line is present it also
 * sums per-field distances against the address currently held in the view model's e flow and
 * reports that through c.b. Finally it wraps the new state in a j_2.b_2 event and hands it to the
 * callback stored on the view model's h_2 element.
 */
package app.address;

import app.action.PostalAddress;

import app.ui.dropdown.BrandKey;

import flow.StateFlowImpl;

import app.model.formfield.BrandResult;

import function.Thunk;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import lang.Unit;

import runtime.MutableStateHolder;

public final class AddressStateUpdater implements Thunk {
    public final com.stripe.android.paymentsheet.addresselement.u_2 viewModel;
    public final MutableStateHolder addressesFlow;
    public final MutableStateHolder checkedFlow;

    public AddressStateUpdater(com.stripe.android.paymentsheet.addresselement.u_2 addressViewModel, MutableStateHolder mutableStateHolder, MutableStateHolder mutableStateHolder2) {
        this.viewModel = addressViewModel;
        this.addressesFlow = mutableStateHolder;
        this.checkedFlow = mutableStateHolder2;
    }

    @Override
    public final Object invoke() {
        String name;
        String line1;
        String line2;
        String city;
        String state;
        String postalCode;
        String country = null;
        String phone;
        // A null map makes every field below null; a missing key does the same for just that
        // field.
        Map map = (Map) this.addressesFlow.getValue();
        Boolean checked = (Boolean) this.checkedFlow.getValue();
        // The checkbox holder must hold a non-null Boolean: unboxing it here throws a
        // NullPointerException before anything is published.
        checked.booleanValue();
        com.stripe.android.paymentsheet.addresselement.u_2 addressViewModel = this.viewModel;
        Boolean bool = Boolean.FALSE;
        StateFlowImpl stateFlowImpl = addressViewModel.x;
        stateFlowImpl.getClass();
        PostalAddress previousAddress = null;
        // compareAndSet only writes when x still holds null, so once x has any value later calls
        // leave it unchanged.
        stateFlowImpl.compareAndSet(null, bool);
        if (map != null) {
            BrandKey.Companion.getClass();
            BrandResult brandResult = (BrandResult) map.get(BrandKey.NAME);
            if (brandResult != null) {
                name = brandResult.value;
            } else {
                name = null;
            }
        } else {
            name = null;
        }
        if (map != null) {
            BrandKey.Companion.getClass();
            BrandResult brandResult2 = (BrandResult) map.get(BrandKey.LINE1);
            if (brandResult2 != null) {
                line1 = brandResult2.value;
            } else {
                line1 = null;
            }
        } else {
            line1 = null;
        }
        if (map != null) {
            BrandKey.Companion.getClass();
            BrandResult brandResult3 = (BrandResult) map.get(BrandKey.LINE2);
            if (brandResult3 != null) {
                line2 = brandResult3.value;
            } else {
                line2 = null;
            }
        } else {
            line2 = null;
        }
        if (map != null) {
            BrandKey.Companion.getClass();
            BrandResult brandResult4 = (BrandResult) map.get(BrandKey.CITY);
            if (brandResult4 != null) {
                city = brandResult4.value;
            } else {
                city = null;
            }
        } else {
            city = null;
        }
        if (map != null) {
            BrandKey.Companion.getClass();
            BrandResult brandResult5 = (BrandResult) map.get(BrandKey.STATE);
            if (brandResult5 != null) {
                state = brandResult5.value;
            } else {
                state = null;
            }
        } else {
            state = null;
        }
        if (map != null) {
            BrandKey.Companion.getClass();
            BrandResult brandResult6 = (BrandResult) map.get(BrandKey.POSTAL_CODE);
            if (brandResult6 != null) {
                postalCode = brandResult6.value;
            } else {
                postalCode = null;
            }
        } else {
            postalCode = null;
        }
        // country was set to null at its declaration, so no else branch is needed for a null map
        // or a missing entry.
        if (map != null) {
            BrandKey.Companion.getClass();
            BrandResult brandResult7 = (BrandResult) map.get(BrandKey.COUNTRY);
            if (brandResult7 != null) {
                country = brandResult7.value;
            }
        }
        // Name and phone are kept out of the postal address and passed to AddressUiState alongside
        // it.
        PostalAddress postalAddress = new PostalAddress(line1, line2, city, state, postalCode, country);
        if (map != null) {
            BrandKey.Companion.getClass();
            BrandResult brandResult8 = (BrandResult) map.get(BrandKey.PHONE);
            if (brandResult8 != null) {
                phone = brandResult8.value;
            } else {
                phone = null;
            }
        } else {
            phone = null;
        }
        AddressUiState addressUiState = new AddressUiState(name, postalAddress, phone, checked);
        // The distance report is skipped entirely when no second line was entered; the new state
        // is still published below.
        if (line2 != null) {
            StateFlowImpl addressFlow = addressViewModel.e;
            AddressUiState currentState = (AddressUiState) addressFlow.getValue();
            PostalAddress currentAddress;
            String currentCity;
            // hadCity records whether the state currently in e already holds a city, before any
            // comparison.
            if (currentState != null && (currentAddress = currentState.address) != null) {
                currentCity = currentAddress.city;
            } else {
                currentCity = null;
            }
            boolean hadCity = currentCity != null;
            // e is read a second time here; previousAddress comes from this read and stays null if
            // e holds no state.
            AddressUiState latestState = (AddressUiState) addressFlow.getValue();
            if (latestState != null) {
                previousAddress = latestState.address;
            }
            // empty is the fallback for the previous country, replaced below when the stored
            // address has one.
            String empty = "";
            // Entered fields that are null are compared as empty strings, the same way missing
            // previous fields are.
            if (line1 == null) {
                line1 = "";
            }
            // Sums the per-field distances between the entered and the previously stored address
            String previousLine1;
            if (previousAddress == null || (previousLine1 = previousAddress.line1) == null) {
                previousLine1 = "";
            }
            int line1Distance = AddressElement.distance(line1, previousLine1);
            String previousLine2;
            if (previousAddress == null || (previousLine2 = previousAddress.line2) == null) {
                previousLine2 = "";
            }
            // Each after variable is the running total so far; for example distances 2, 1, 0, 3, 0
            // and 1 for line1, line2, city, state, postal code and country give a total of 7.
            int afterLine2 = AddressElement.distance(line2, previousLine2) + line1Distance;
            if (city == null) {
                city = "";
            }
            String previousCity;
            if (previousAddress == null || (previousCity = previousAddress.city) == null) {
                previousCity = "";
            }
            int afterCity = AddressElement.distance(city, previousCity) + afterLine2;
            if (state == null) {
                state = "";
            }
            String previousState;
            if (previousAddress == null || (previousState = previousAddress.state) == null) {
                previousState = "";
            }
            int afterState = AddressElement.distance(state, previousState) + afterCity;
            if (postalCode == null) {
                postalCode = "";
            }
            String previousPostalCode;
            if (previousAddress == null || (previousPostalCode = previousAddress.postalCode) == null) {
                previousPostalCode = "";
            }
            int afterPostalCode = AddressElement.distance(postalCode, previousPostalCode) + afterState;
            if (country == null) {
                country = "";
            }
            if (previousAddress != null) {
                String previousCountry = previousAddress.country;
                if (previousCountry != null) {
                    empty = previousCountry;
                }
            }
            // Country is the last field added, so totalDistance covers all six address fields;
            // name and phone never contribute.
            Integer totalDistance = AddressElement.distance(country, empty) + afterPostalCode;
            // c.b receives the entered second line, whether a city existed beforehand, and the
            // six-field total.
            addressViewModel.c.b(line2, hadCity, totalDistance);
        }
        // The event wraps the newly built state whether or not the distance branch ran.
        com.stripe.android.paymentsheet.addresselement.j_2.b_2 changed = new com.stripe.android.paymentsheet.addresselement.j_2.b_2(addressUiState);
        com.stripe.android.paymentsheet.addresselement.h_2 addressElement = addressViewModel.b;
        addressElement.getClass();
        // b on the element is an optional callback; when it is null the change event is dropped
        // and nothing else is notified.
        Function1 function1 = addressElement.b;
        if (function1 != null) {
            function1.invoke(changed);
        }
        return Unit.INSTANCE;
    }
}
