package e.e.e;

public class MathUtils
{
    public static int divide(final int n, final int n2) {
        return n / n2;
    }
    
    public static int multiplyAdd(final int n, final int n2, final int n3) {
        return n * n3 + n2;
    }
    
    // Index before n in a cyclic range of size n2
    public static int previousIndex(final int n, final int n2) {
        // Adding n2 first keeps the result non-negative, so n=0 and n2=5 give 4.
        return (n + n2 - 1) % n2;
    }
    
    public static int remainder(final int n, final int n2) {
        return n % n2;
    }
}
