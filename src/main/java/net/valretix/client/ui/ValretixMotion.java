package net.valretix.client.ui;

/**
 * Exponential easing toward a target value.
 */
public final class ValretixMotion {
    private ValretixMotion() {
    }

    /** Move {@code current} toward {@code target}; snap once it is close. */
    public static float towards(float current, float target, float dt) {
        if (dt <= 0f) {
            return current;
        }
        // Scaled by elapsed time, so the speed does not depend on frame rate: dt 0.05 gives a step
        // of 1 - e^-0.7, about 0.50.
        float step = 1f - (float) Math.exp(-dt * 14f);
        float next = current + (target - current) * step;
        // The snap distance is absolute, 0.4 in the value's own units, and ends the long tail of
        // the ease.
        if (Math.abs(target - next) < 0.4f) {
            return target;
        }
        return next;
    }
}
