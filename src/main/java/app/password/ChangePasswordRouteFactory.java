/*
 * Builds a PasswordViewModel by passing a check-has-password use case and a password-update use
 * case straight to its constructor, with no other setup.
 */
package app.password;

import authorize.UpdatePasswordUseCase;

import usecases.CheckHasPasswordUseCase;

/** @noinspection unchecked
 */
public final class ChangePasswordRouteFactory {
    public static PasswordViewModel newInstance(CheckHasPasswordUseCase checkHasPasswordUseCase,
                                                UpdatePasswordUseCase updatePasswordUseCase) {
        return new PasswordViewModel(checkHasPasswordUseCase, updatePasswordUseCase);
    }
}
