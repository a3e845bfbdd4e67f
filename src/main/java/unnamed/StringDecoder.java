package unnamed;

/**
 * The same function as GestureListener.decode, under the name the purchase screen uses.
 */
public final class StringDecoder {

    public static String decode(String text, int key) {
        return GestureListener.decode(text, key);
    }
}
