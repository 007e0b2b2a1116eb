/*
 * Process-wide singleton for the current picker selection. update stores the lists by reference
 * together with the maximum count and current index, and marks the state valid. reset clears
 * everything and marks it invalid. Check isValid before reading, because the lists are null after
 * reset and before the first update.
 */
package unnamed;

import java.util.List;

public class PickerState {

    private static PickerState INSTANCE = new PickerState();

    private List<String> selectedPaths;
    private List<String> previewPaths;
    private int maxCount;
    private int currentIndex;
    private boolean valid;

    private PickerState() {
    }

    public static PickerState getInstance() {
        return INSTANCE;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public List<String> getPreviewPaths() {
        return previewPaths;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isValid() {
        return valid;
    }

    public void update(List<String> selectedPaths, List<String> previewPaths, int maxCount, int currentIndex) {
        this.selectedPaths = selectedPaths;
        this.previewPaths = previewPaths;
        this.maxCount = maxCount;
        this.currentIndex = currentIndex;
        this.valid = true;
    }

    public void reset() {
        this.selectedPaths = null;
        this.previewPaths = null;
        this.maxCount = 0;
        this.currentIndex = 0;
        this.valid = false;
    }
}
