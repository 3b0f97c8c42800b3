package ralleza.office.parser.model;

/**
 * Common base type so one Security slot can hold any of its subclasses.
 */
public abstract class Security$Item {
}
