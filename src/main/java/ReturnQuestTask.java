public final class ReturnQuestTask extends AutoTask {
	private int baseScore;

	public ReturnQuestTask() {
		// Snapshot taken at construction; the task is satisfied once hitCooldown rises above it.
		baseScore = GameCharacter.getInstance().hitCooldown;
	}

	@Override
	public final boolean isSatisfied(GameCharacter character) {
		if (character.hitCooldown > baseScore) {
			return true;
		}
		return false;
	}

	@Override
	public final void onAction(GameCharacter character, byte idx, byte idy) {
	}

	public final String toString() {
		return "Tr\u1ea3 NV";
	}
}
