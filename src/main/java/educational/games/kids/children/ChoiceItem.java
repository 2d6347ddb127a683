package educational.games.kids.children;

// One object offered in a game: its image and whether it is a wrong answer
class ChoiceItem {
    private int imageId;
    private boolean wrong;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isWrong() {
        return wrong;
    }

    public void setWrong(boolean wrong) {
        this.wrong = wrong;
    }
}
