package game;

public final class ReturnQuestTask extends AutoTask {
    private int startQuestsDone;

    public ReturnQuestTask() {
        startQuestsDone = Actor.getInstance().questsDone;
    }

    /**
     * Done only once questsDone exceeds its value at construction. Staying equal is not enough.
     */
    public final boolean isCompleted(Actor player) {
        if (player.questsDone > startQuestsDone) {
            return true;
        }
        return false;
    }

    public final void onUpdate(Actor player, byte x, byte y) {
    }

    public final String toString() {
        return "Tr\u1ea3 NV";
    }
}
