/*
 * Sends HTTP requests to addresses built by ServerSetting.address and turns the replies into
 * strings, JSON, Gson-mapped objects or XML DOM documents, and also uploads one local file as a
 * multipart form. sendRequest is the shared core behind fetchJsonObject and fetchObject. It adds
 * an optional cookie and switches to a form POST when postData is non-null. fetchJsonArray,
 * fetchXml and uploadFile each open their own connection. Most failures are logged or printed and
 * come back as null or an empty string, and nodeListToMap flattens parsed XML elements into a map
 * with lowercase keys.
 */
package api.client

import com.google.gson.Gson
import app.util.AppLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList

object WebFetcher {
    /**
     * Returns null for a null node and "" for a node with no children. With exactly one child it
     * returns that child's nodeValue, which is null if the child is an element. Otherwise it joins
     * only the text children, so <a>x<b/>y</a> gives "xy".
     */
    private fun getNodeText(node: Node?): String? {
        if (node == null) return null
        val nl = node.childNodes
        if (nl == null || nl.length == 0) return ""
        if (nl.length == 1) return node.firstChild.nodeValue
        val sb = StringBuilder()
        for (i in 0 until nl.length) {
            if (nl.item(i).nodeType == Node.TEXT_NODE) sb.append(nl.item(i).nodeValue)
        }
        return sb.toString()
    }

    private fun sendRequest(strUrl: String, cookie: String?, postData: String?): String? {
        var wrWriter: OutputStreamWriter? = null
        try {
            val url = URL(ServerSetting.address(strUrl))
            val conn = url.openConnection() as HttpURLConnection
            // A non-null postData turns the request into a POST with a form-encoded body, and a
            // null postData leaves the connection's default method.
            if (cookie != null) conn.setRequestProperty("cookie", cookie)
            if (postData != null) {
                conn.doOutput = true
                conn.doInput = true
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                wrWriter = OutputStreamWriter(conn.outputStream)
                wrWriter.write(postData)
                wrWriter.flush()
            }
            // Any status other than 200 falls through to the null at the end. readLine drops line
            // breaks, so a body of two lines "a" and "b" comes back as "ab".
            if (conn.responseCode == 200) {
                val sb = StringBuilder()
                val br = BufferedReader(InputStreamReader(conn.inputStream))
                while (true) {
                    val line = br.readLine()
                    if (line == null) break
                    sb.append(line)
                }
                br.close()
                return sb.toString()
            }
        } catch (e: Exception) {
            // The exception message is logged as text, so an exception with no message logs the
            // word "null".
            AppLog.INSTANCE.logError(e.message.toString())
        } finally {
            // Only the request writer is closed here, so an early exception does not leave it
            // open.
            try {
                wrWriter?.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return null
    }

    fun uploadFile(url: String, src: String): String {
        val sb = StringBuilder()
        try {
            val requestUrl = URL(ServerSetting.address(url))
            val httpUrlConnection = requestUrl.openConnection() as HttpURLConnection
            httpUrlConnection.requestMethod = "POST"
            httpUrlConnection.useCaches = false
            httpUrlConnection.doInput = true
            httpUrlConnection.doOutput = true
            httpUrlConnection.setRequestProperty(
                "Content-Type",
                "multipart/form-data; boundary=-------------------------acebdf13572468"
            )
            // Multipart body: each delimiter line is "--" followed by the boundary above
            val ds = BufferedOutputStream(httpUrlConnection.outputStream)
            // This line opens the single file part, and the closing delimiter further down adds a
            // trailing "--".
            ds.write("---------------------------acebdf13572468\r\n".toByteArray())
            // The filename field carries src exactly as passed, including any directory path.
            ds.write(
                String.format(
                    "Content-Disposition: form-data; name=\"txtFileName\"; filename=\"%s\"\r\n",
                    src
                ).toByteArray()
            )
            // The part is always labelled image/jpeg, whatever the file actually holds.
            ds.write("Content-Type: image/jpeg\r\n\r\n".toByteArray())
            val file = File(src)
            // A missing file still sends the part headers, just with an empty body.
            if (file.exists()) {
                val fStream = BufferedInputStream(FileInputStream(file))
                try {
                    val buffer = ByteArray(1024)
                    while (true) {
                        val length = fStream.read(buffer)
                        if (length == -1) break
                        ds.write(buffer, 0, length)
                    }
                } finally {
                    try {
                        fStream.close()
                    } catch (e: Exception) {
                    }
                }
            }
            // This CRLF ends the file bytes before the closing delimiter, as the multipart format
            // requires.
            ds.write("\r\n".toByteArray())
            ds.write("---------------------------acebdf13572468--\r\n".toByteArray())
            ds.flush()
            // On a non-200 status sb stays empty, and the method returns "".
            if (httpUrlConnection.responseCode == 200) {
                val br = BufferedReader(InputStreamReader(httpUrlConnection.inputStream))
                while (true) {
                    val ret = br.readLine()
                    if (ret == null) break
                    sb.append(ret)
                }
                ds.close()
                br.close()
            }
            httpUrlConnection.disconnect()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        return sb.toString()
    }

    fun fetchXml(strUrl: String): Document? {
        return try {
            val factory = DocumentBuilderFactory.newInstance()
            // These settings stop the parser from resolving external entities, external DTDs,
            // XIncludes or entity references named in the fetched document.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            factory.isXIncludeAware = false
            factory.isExpandEntityReferences = false
            factory.newDocumentBuilder().parse(
                URL(ServerSetting.address(strUrl)).openConnection().inputStream
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Sends a POST with no body and no cookie. Malformed JSON is caught here and returns null,
     * like a non-200 status does.
     */
    fun fetchJsonArray(strUrl: String): JSONArray? {
        try {
            val url = URL(ServerSetting.address(strUrl))
            val conn = url.openConnection() as HttpURLConnection
            conn.doOutput = true
            conn.doInput = true
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            if (conn.responseCode == 200) {
                val sb = StringBuilder()
                val br = BufferedReader(InputStreamReader(conn.inputStream))
                while (true) {
                    val line = br.readLine()
                    if (line == null) break
                    sb.append(line)
                }
                br.close()
                return JSONArray(sb.toString())
            }
        } catch (e: Exception) {
            AppLog.INSTANCE.logError(e.message.toString())
        }
        return null
    }

    fun fetchJsonObject(strUrl: String, cookie: String?, postData: String?): JSONObject? {
        // A null body from sendRequest gives null. A body that is not valid JSON makes the
        // JSONObject constructor throw straight to the caller.
        val str = sendRequest(strUrl, cookie, postData)
        return if (str != null) JSONObject(str) else null
    }

    fun <T : Any> fetchObject(strUrl: String, cookie: String?, postData: String?, classOfT: KClass<T>): T {
        // The result of sendRequest goes straight to Gson, so a failed request passes a null
        // string into fromJson.
        return Gson().fromJson(sendRequest(strUrl, cookie, postData), classOfT.java)
    }

    /**
     * Returns null for a null or empty list. Only nodes with a name and at least one child are
     * kept. Keys are lowercased with the default locale, so <Name>Bob</Name> becomes "name" to
     * "Bob", and a later duplicate name overwrites an earlier one.
     */
    fun nodeListToMap(list: NodeList?): HashMap<String, String>? {
        if (list == null || list.length == 0) return null
        val map = HashMap<String, String>()
        for (i in 0 until list.length) {
            val node = list.item(i)
            if (node.nodeName != null && node.firstChild != null) {
                val str = getNodeText(node)
                if (str != null) {
                    map[node.nodeName.lowercase(Locale.getDefault())] = str
                }
            }
        }
        return map
    }
}
