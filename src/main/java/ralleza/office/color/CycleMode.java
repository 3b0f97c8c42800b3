package ralleza.office.color;

public class CycleMode {
}
