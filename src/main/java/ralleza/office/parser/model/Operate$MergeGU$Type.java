package ralleza.office.parser.model;

/**
 * Constant names are case-sensitive wherever valueOf is used to resolve them.
 */
public enum Operate$MergeGU$Type {
	Image, Path, Text, ImageAndPath;
}
