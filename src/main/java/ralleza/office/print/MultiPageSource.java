package ralleza.office.print;

/**
 * Source that yields several documents printed one after another with one shared setting.
 */
public abstract class MultiPageSource {
    private PrintSetting setting = null;

    public PrintSetting getSetting() {
        return setting;
    }

    public void setSetting(PrintSetting setting) {
        this.setting = setting;
    }

    public abstract boolean hasNext();

    public abstract PageableDocument nextDocument();

    public abstract PrintSetting getDefaultSetting();
}
