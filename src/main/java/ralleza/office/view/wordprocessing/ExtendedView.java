package ralleza.office.view.wordprocessing;

/**
 * Adds nothing to ViewBase.
 */
public class ExtendedView extends ViewBase
{
}
