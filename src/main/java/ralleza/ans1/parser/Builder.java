/*
 * Declares the single build step each parser implements.
 */
package ralleza.ans1.parser;

import ralleza.ans1.seal.SealElement;

/**
 * 从ASN1序列还原SealElement节点
 */
public interface Builder {
    SealElement build();
}
