import game.*;

public final class ReturnQuestTask extends AutoTask {
	private int baseScore;

	public ReturnQuestTask() {
		// Snapshot taken at construction; the task is satisfied once questsDone rises above it.
		baseScore = Actor.getInstance().questsDone;
	}

	@Override
	public final boolean isCompleted(Actor character) {
		if (character.questsDone > baseScore) {
			return true;
		}
		return false;
	}

	@Override
	public final void onUpdate(Actor character, byte idx, byte idy) {
	}

	public final String toString() {
		return "Tr\u1ea3 NV";
	}
}
