/*
 * Declares one operation that turns an input byte array into an output array for a given integer
 * mode. The throws clause lists the checked exceptions of javax.crypto Cipher setup and use, so
 * every caller must catch or declare them.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CryptoTransform {
    byte[] transform(int mode, byte[] input)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
                   NoSuchAlgorithmException, BadPaddingException,
                   IllegalBlockSizeException, NoSuchPaddingException;
}
