/*
 * Computes the hypotenuse by dividing by the larger magnitude first, so the squared ratio stays at
 * most one.
 */
package com.lantafen.math.Jama.util;

public class MathUtils {


    /** Returns sqrt(a*a + b*b) without intermediate overflow or underflow. */
    public static double hypot(double a, double b)
    {
        double r;
        if( Math.abs( a ) > Math.abs( b ) )
        {
            r = b / a;
            r = Math.abs( a ) * Math.sqrt( 1 + r * r );
        }
        else if (b != 0)
        {
            // For a=3, b=4: ratio 0.75, 4*sqrt(1.5625) = 5.
            r = a / b;
            r = Math.abs( b ) * Math.sqrt( 1 + r * r );
        }
        else
        {
            r = 0.0;
        }

        return r;
    }


}
