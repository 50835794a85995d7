package com.cyroza.bankvaultdoors.client.render;

/**
 * Static helpers that map the block entity's open progress (0 to 1) onto the door swing and the
 * wheel spin.
 */
final class DoorAnimation {
	private DoorAnimation() {
	}

	static float doorProgress(boolean vaultStyle, float progress) {
		// Vault doors stay shut for the first quarter while the wheel turns, then swing over the rest.
		return smoothStep(vaultStyle ? (progress - 0.25F) / 0.75F : progress);
	}

	static float wheelAngle(float progress) {
		// The wheel finishes its half turn at progress 0.25, when the door starts swinging. Later
		// progress clamps the angle at 180.
		return smoothStep(progress / 0.25F) * 180.0F;
	}

	/**
	 * Clamps to 0..1, then eases as 3t² - 2t³. For example, 0.5 gives 0.5 and 0.25 gives 0.15625.
	 */
	private static float smoothStep(float value) {
		float t = Math.max(0.0F, Math.min(1.0F, value));
		return t * t * (3.0F - 2.0F * t);
	}

	public static void main(String[] args) {
		assert doorProgress(true, 0.25F) == 0.0F;
		assert Math.abs(doorProgress(true, 1.0F) - 1.0F) < 0.0001F;
		assert Math.abs(wheelAngle(0.25F) - 180.0F) < 0.0001F;
	}
}
