package e.e.e;

public class MathUtils
{
    public static int divide(final int dividend, final int divisor) {
        return dividend / divisor;
    }
    
    public static int multiplyAdd(final int value, final int addend, final int factor) {
        return value * factor + addend;
    }
    
    // The index before the given one in a cyclic range of the given size
    public static int previousIndex(final int index, final int size) {
        // Adding size first keeps the result non-negative, so index=0 and size=5 give 4.
        return (index + size - 1) % size;
    }
    
    public static int remainder(final int dividend, final int divisor) {
        return dividend % divisor;
    }
}
