package ralleza.office.view.wordprocessing;

/**
 * Adds nothing to ViewBase.
 */
import ralleza.office.view.ViewBase;

public class ExtendedView extends ViewBase
{
}
