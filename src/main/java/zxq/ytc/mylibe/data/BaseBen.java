package zxq.ytc.mylibe.data;

import java.io.Serializable;

/**
 * Common base of the beans that travel in Intents.
 */
public class BaseBen implements Serializable {
}
