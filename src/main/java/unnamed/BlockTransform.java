package unnamed;

/** One step over a shared CipherState; the round classes implement it. */
interface BlockTransform {
    void transform(byte[] in, byte[] out);
}
