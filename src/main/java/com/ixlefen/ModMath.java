/*
 * Immutable double-precision vectors of two, three and four components, plus float, double and int
 * interpolation helpers. Every vector operation returns a new instance and never modifies the
 * receiver. Subtract works by calling Add with negated components. The scalar and vector forms of
 * Multiply and Divide pass through to the per-component overloads. Vec4 names its components X, Y,
 * W and H but treats them like any four-component vector in every operation.
 */
package com.ixlefen;

public class ModMath
{
	public static class Vec2
	{
		/**
		 * Shared zero vector, also returned by Normalize for near-zero lengths; it is safe to
		 * share because the fields are final.
		 */
		public final static Vec2 ZERO = new Vec2(0d, 0d);

		public final double X, Y;

		public Vec2(double x, double y)
		{
			X = x; 
			Y = y;
		}

		public Vec2 Normalize()
		{
			final double length = Math.sqrt(X * X + Y * Y);

			// Lengths below 0.0001 return ZERO instead of dividing, so a zero vector never
			// produces NaN. For example, (3, 4) has length 5 and becomes (0.6, 0.8).
			return length < 0.0001d ? ZERO : new Vec2(X / length, Y / length);
		}

		public double Dot(Vec2 vector)
		{
			return X * vector.X + Y * vector.Y;
		}

		public Vec2 Subtract(Vec2 vector)
		{
			return Subtract(vector.X, vector.Y);
		}

		public Vec2 Subtract(double x, double y)
		{
			// Subtraction is addition of the negated components, so (5, 2).Subtract(1, 1) becomes
			// Add(-1, -1), giving (4, 1).
			return Add(-x, -y);
		}

		public Vec2 Add(Vec2 vector)
		{
			return Add(vector.X, vector.Y);
		}

		public Vec2 Add(double x, double y)
		{
			return new Vec2(X + x, Y + y);
		}

		public Vec2 Multiply(double multiplier)
		{
			return Multiply(multiplier, multiplier);
		}

		public Vec2 Multiply(Vec2 vector)
		{
			return Multiply(vector.X, vector.Y);
		}

		public Vec2 Multiply(double x, double y)
		{
			return new Vec2(X * x, Y * y);
		}

		public Vec2 Divide(double divider)
		{
			return Divide(divider, divider);
		}

		public Vec2 Divide(Vec2 vector)
		{
			return Divide(vector.X, vector.Y);
		}

		public Vec2 Divide(double x, double y)
		{
			// There is no guard here, so a zero component divisor gives Infinity or NaN under IEEE
			// rules, e.g. (1, 0) / (0, 0) gives (Infinity, NaN).
			return new Vec2(X / x, Y / y);
		}

		public double DistanceTo(Vec2 vector)
		{
			// Euclidean distance; for example, (0, 0) to (3, 4) gives 5.
			return Math.sqrt(Math.pow(vector.X - X, 2d) + Math.pow(vector.Y - Y, 2d));
		}
	}

	public static class Vec3
	{
		public final static Vec3 ZERO = new Vec3(0d, 0d, 0d);

		public final double X, Y, Z;

		public Vec3(double x, double y, double z)
		{
			X = x;
			Y = y;
			Z = z;
		}

		public Vec3 Normalize()
		{
			final double length = Math.sqrt(X * X + Y * Y + Z * Z);

			// Same threshold as Vec2: for example, (0, 0, 2) normalizes to (0, 0, 1), and (0, 0,
			// 0.00001) returns ZERO.
			return length < 0.0001d ? ZERO : new Vec3(X / length, Y / length, Z / length);
		}

		public double Dot(Vec3 vector)
		{
			return X * vector.X + Y * vector.Y + Z * vector.Z;
		}

		public Vec3 Cross(Vec3 vector)
		{
			// Right-handed cross product: (1, 0, 0) × (0, 1, 0) gives (0, 0, 1), and swapping the
			// operands flips the sign.
			return new Vec3(
				Y * vector.Z - Z * vector.Y,
				Z * vector.X - X * vector.Z,
				X * vector.Y - Y * vector.X);
		}

		public Vec3 Subtract(Vec3 vector)
		{
			return Subtract(vector.X, vector.Y, vector.Z);
		}

		public Vec3 Subtract(double x, double y, double z)
		{
			return Add(-x, -y, -z);
		}

		public Vec3 Add(Vec3 vector)
		{
			return Add(vector.X, vector.Y, vector.Z);
		}

		public Vec3 Add(double x, double y, double z)
		{
			return new Vec3(X + x, Y + y, Z + z);
		}

		public Vec3 Multiply(double multiplier)
		{
			return Multiply(multiplier, multiplier, multiplier);
		}

		public Vec3 Multiply(Vec3 vector)
		{
			return Multiply(vector.X, vector.Y, vector.Z);
		}

		public Vec3 Multiply(double x, double y, double z)
		{
			return new Vec3(X * x, Y * y, Z * z);
		}

		public Vec3 Divide(double divider)
		{
			return Divide(divider, divider, divider);
		}

		public Vec3 Divide(Vec3 vector)
		{
			return Divide(vector.X, vector.Y, vector.Z);
		}

		public Vec3 Divide(double x, double y, double z)
		{
			return new Vec3(X / x, Y / y, Z / z);
		}

		public double DistanceTo(Vec3 vector)
		{
			return Math.sqrt(Math.pow(vector.X - X, 2d) + Math.pow(vector.Y - Y, 2d) + Math.pow(vector.Z - Z, 2d));
		}
	}

	public static class Vec4
	{
		public final static Vec4 ZERO = new Vec4(0d, 0d, 0d, 0d);

		public final double X, Y, W, H;

		public Vec4(double x, double y, double w, double h)
		{
			X = x;
			Y = y;
			W = w;
			H = h;
		}

		public Vec4 Normalize()
		{
			final double length = Math.sqrt(X * X + Y * Y + W * W + H * H);

			// W and H take part in the length exactly like X and Y. For example, (1, 1, 1, 1) has
			// length 2 and normalizes to (0.5, 0.5, 0.5, 0.5).
			return length < 0.0001d ? ZERO : new Vec4(X / length, Y / length, W / length, H / length);
		}

		public double Dot(Vec4 vector)
		{
			return X * vector.X + Y * vector.Y + W * vector.W + H * vector.H;
		}

		public Vec4 Subtract(Vec4 vector)
		{
			return Subtract(vector.X, vector.Y, vector.W, vector.H);
		}

		public Vec4 Subtract(double x, double y, double w, double h)
		{
			return Add(-x, -y, -w, -h);
		}

		public Vec4 Add(Vec4 vector)
		{
			return Add(vector.X, vector.Y, vector.W, vector.H);
		}

		public Vec4 Add(double x, double y, double w, double h)
		{
			return new Vec4(X + x, Y + y, W + w, H + h);
		}

		public Vec4 Multiply(double multiplier)
		{
			return Multiply(multiplier, multiplier, multiplier, multiplier);
		}

		public Vec4 Multiply(Vec4 vector)
		{
			return Multiply(vector.X, vector.Y, vector.W, vector.H);
		}

		public Vec4 Multiply(double x, double y, double w, double h)
		{
			return new Vec4(X * x, Y * y, W * w, H * h);
		}

		public Vec4 Divide(double divider)
		{
			return Divide(divider, divider, divider, divider);
		}

		public Vec4 Divide(Vec4 vector)
		{
			return Divide(vector.X, vector.Y, vector.W, vector.H);
		}

		public Vec4 Divide(double x, double y, double w, double h)
		{
			return new Vec4(X / x, Y / y, W / w, H / h);
		}

		public double DistanceTo(Vec4 vector)
		{
			return Math.sqrt(Math.pow(vector.X - X, 2d) + Math.pow(vector.Y - Y, 2d) + Math.pow(vector.W - W, 2d) + Math.pow(vector.H - H, 2d));
		}
	}

	public static float Lerp(float weight, float start, float end)
	{
		// Weight is not clamped: 0 returns start, 1 returns end, and values outside that range
		// extrapolate. For example, weight 0.25 from 10 to 20 gives 12.5.
		return start + weight * (end - start);
	}

	public static float Lerp(float weight, int start, int end)
	{
		// end - start is computed in int arithmetic before it is widened to float.
		return start + weight * (end - start);
	}
	
	public static double LerpDouble(float weight, double start, double end)
	{
		return start + weight * (end - start);
	}

	public static double LerpDouble(float weight, int start, int end)
	{
		// The cast applies after the int subtraction, so the difference is still formed as an int
		// before it becomes double.
		return start + weight * (double)(end - start);
	}

	public static int LerpInt(float weight, float start, float end)
	{
		// The cast truncates toward zero. For example, weight 0.5 from 0 to 3 gives 1.5 and then
		// 1, while 0 to -3 gives -1.5 and then -1.
		return (int)(start + weight * (end - start));
	}

	public static int LerpInt(float weight, int start, int end)
	{
		return (int)(start + weight * (end - start));
	}
}
