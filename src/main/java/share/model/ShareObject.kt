/*
 * Base class that adds a mutable title and description to its share models.
 */
package share.model

abstract class ShareObject {

    /**
     * 标题
     */
    var title: String? = null

    /**
     * 描述
     */
    var description: String? = null
}
