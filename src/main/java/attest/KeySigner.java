package attest;

/**
 * Signs a text with the attested key when the attestor keeps the key itself (legacy mode).
 */
public interface KeySigner {
    byte[] sign(String messageText);
}
