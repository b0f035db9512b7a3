/*
 * Value types passed to and from RequestManager: a request says what to GET and how to parse it,
 * and a response carries the outcome with the parsed value wrapped in CrazyResult.
 */
package crazy_wrapper

/**
 * A GET of url whose JSON body is parsed into resultType; a null resultType only checks that the
 * server answers. tag tells the requests of one caller apart.
 */
class CrazyRequest<T>(
    val url: String,
    val resultType: Class<T>?,
    val tag: Int,
)

/**
 * isSuccess when the server answered with a 2xx status and a body that parsed.
 */
class CrazyResponse(
    val isSuccess: Boolean,
    val result: CrazyResult?,
)

class CrazyResult(
    val result: Any?,
)
