/*
 * Key factory serving two key families selected by variant: 0 yields AsymmetricPrivateKey and
 * AsymmetricPublicKey, any other value yields PqcPrivateKey and PqcPublicKey. Private keys are
 * built from PKCS#8 bytes and public keys from X.509 encoded bytes, each parsed into an info
 * object whose parameters a converter produces. engineGetKeySpec re-encodes a key of the matching
 * family into the same spec type, and engineTranslateKey only passes through keys of that family.
 */
package keyfactory;

import algorithm.AlgorithmIdentifier;

import asn1.Asn1Parser;

import app.ui.border.ComposeInitializer;

import converter.PrivateKeyConverter;
import converter.PublicKeyConverter;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import keyspi.KeyFactoryVariant;

import params.KeyParams;

import pkcs.PrivateKeyInfo;

import pqckeys.PqcPrivateKey;
import pqckeys.PqcPublicKey;

import pqcparams.PqcPrivateParams;
import pqcparams.PqcPublicParams;

import x509.PublicKeyInfo;

public final class AsymmetricKeyFactory extends KeyFactorySpi implements KeyFactoryVariant {
    /**
     * 0 selects the Asymmetric key classes; every other value, not just 1, selects the Pqc
     * classes.
     */
    public final int variant;

    public AsymmetricKeyFactory(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        switch (this.variant) {
            case 0:
                // Only PKCS#8 specs are accepted; any other spec is rejected before its bytes are
                // read.
                if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
                    throw new InvalidKeySpecException("unsupported key specification: " + keySpec.getClass() + ".");
                }
                byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
                try {
                    // The encoded bytes are parsed as ASN.1 first and then read as PrivateKeyInfo;
                    // the raw key bytes are copied over and the parameters come from
                    // PrivateKeyConverter.
                    PrivateKeyInfo privateKeyInfo = PrivateKeyInfo.getInstance(Asn1Parser.parse(encoded));
                    AsymmetricPrivateKey asymmetricPrivateKey = new AsymmetricPrivateKey();
                    asymmetricPrivateKey.keyBytes = privateKeyInfo.keyBytes;
                    // If the converter returns something other than KeyParams the cast throws, and
                    // the catch below reports it as InvalidKeySpecException like any parse error.
                    asymmetricPrivateKey.params = (KeyParams) PrivateKeyConverter.convert(privateKeyInfo);
                    return asymmetricPrivateKey;
                } catch (Exception e) {
                    // The original exception is kept as the cause.
                    throw new InvalidKeySpecException(e.toString(), e);
                }
            default:
                if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
                    throw new InvalidKeySpecException("unsupported key specification: " + keySpec.getClass() + ".");
                }
                byte[] encoded2 = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
                try {
                    PrivateKeyInfo privateKeyInfo2 = PrivateKeyInfo.getInstance(Asn1Parser.parse(encoded2));
                    PqcPrivateKey pqcPrivateKey = new PqcPrivateKey();
                    pqcPrivateKey.keyBytes = privateKeyInfo2.keyBytes;
                    // The oid is read from an AlgorithmIdentifier parsed out of the parameters of
                    // the key's algorithm field, not from that outer algorithm itself.
                    pqcPrivateKey.oid = AlgorithmIdentifier.getInstance(privateKeyInfo2.algorithm.params).oid.value;
                    pqcPrivateKey.params = (PqcPrivateParams) PrivateKeyConverter.convert(privateKeyInfo2);
                    return pqcPrivateKey;
                } catch (Exception e) {
                    // Unlike variant 0, only the exception's text is carried; no cause is
                    // attached.
                    throw new InvalidKeySpecException(e.toString());
                }
        }
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        switch (this.variant) {
            case 0:
                // The message embeds the spec's toString rather than its class, unlike the
                // private-key path.
                if (!(keySpec instanceof X509EncodedKeySpec)) {
                    throw new InvalidKeySpecException("unknown key specification: " + keySpec + ".");
                }
                byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();
                try {
                    // PublicKeyInfo is built straight from the encoded bytes, with no separate
                    // Asn1Parser step as on the private-key path.
                    PublicKeyInfo publicKeyInfo = PublicKeyInfo.getInstance(encoded);
                    AsymmetricPublicKey asymmetricPublicKey = new AsymmetricPublicKey();
                    // Variant 0 public keys carry only the converted parameters; no key bytes are
                    // stored.
                    asymmetricPublicKey.params = (KeyParams) PublicKeyConverter.convert(publicKeyInfo);
                    return asymmetricPublicKey;
                } catch (Exception e) {
                    throw new InvalidKeySpecException(e.toString(), e);
                }
            default:
                if (!(keySpec instanceof X509EncodedKeySpec)) {
                    throw new InvalidKeySpecException("unknown key specification: " + keySpec + ".");
                }
                byte[] encoded2 = ((X509EncodedKeySpec) keySpec).getEncoded();
                try {
                    PublicKeyInfo publicKeyInfo2 = PublicKeyInfo.getInstance(encoded2);
                    PqcPublicKey pqcPublicKey = new PqcPublicKey();
                    pqcPublicKey.params = (PqcPublicParams) PublicKeyConverter.convert(publicKeyInfo2);
                    // Here the key bytes are not copied from the input but computed by encoding
                    // the point held in the converted parameters.
                    pqcPublicKey.keyBytes = ComposeInitializer.encodePoint(pqcPublicKey.params.point);
                    return pqcPublicKey;
                } catch (Exception e) {
                    throw new InvalidKeySpecException(e.toString());
                }
        }
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        switch (this.variant) {
            case 0:
                // Private keys are checked first, then public ones; any other key type is
                // rejected. A key of the right family with a spec of the wrong kind, such as a
                // private key with X509EncodedKeySpec, falls through to the unknown-specification
                // error.
                if (key instanceof AsymmetricPrivateKey) {
                    // isAssignableFrom passes when cls is PKCS8EncodedKeySpec or a subclass of it;
                    // a broader type such as KeySpec is refused.
                    if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                        return new PKCS8EncodedKeySpec(((AsymmetricPrivateKey) key).getEncoded());
                    }
                } else {
                    if (!(key instanceof AsymmetricPublicKey)) {
                        throw new InvalidKeySpecException("unsupported key type: " + key.getClass() + ".");
                    }
                    if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                        return new X509EncodedKeySpec(((AsymmetricPublicKey) key).getEncoded());
                    }
                }
                throw new InvalidKeySpecException("unknown key specification: " + cls + ".");
            default:
                // Same rules as variant 0, applied to the Pqc key classes.
                if (key instanceof PqcPrivateKey) {
                    if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                        return new PKCS8EncodedKeySpec(((PqcPrivateKey) key).getEncoded());
                    }
                } else {
                    if (!(key instanceof PqcPublicKey)) {
                        throw new InvalidKeySpecException("unsupported key type: " + key.getClass() + ".");
                    }
                    if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                        return new X509EncodedKeySpec(((PqcPublicKey) key).getEncoded());
                    }
                }
                throw new InvalidKeySpecException("unknown key specification: " + cls + ".");
        }
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        switch (this.variant) {
            case 0:
                // The key is returned as the same object; keys of other classes are not converted
                // but rejected.
                if ((key instanceof AsymmetricPrivateKey) || (key instanceof AsymmetricPublicKey)) {
                    return key;
                }
                throw new InvalidKeyException("unsupported key type");
            default:
                if ((key instanceof PqcPrivateKey) || (key instanceof PqcPublicKey)) {
                    return key;
                }
                throw new InvalidKeyException("unsupported key type");
        }
    }
}
