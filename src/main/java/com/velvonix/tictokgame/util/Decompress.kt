/*
 * Extracts a zip archive into a target directory, and creates that directory as soon as the object
 * is built. unzip walks the entries in order, making folders and copying file bytes. Both paths go
 * through resolveEntry, which rejects entries that would land outside the target. Errors are
 * logged, not thrown, so a partly extracted tree can remain.
 */
package com.velvonix.tictokgame.util

import android.util.Log

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class Decompress(private val _zipFile: String, private val _location: String) {

    init {
        ensureDirectory("")
    }

    fun unzip() {
        try {
            val fin = FileInputStream(_zipFile)
            val zin = ZipInputStream(fin)
            zin.use {
            var ze: ZipEntry? = null
            while (true) {
                ze = zin.nextEntry
                if (ze == null) break

                Log.v("Decompress", "Unzipping " + ze!!.name)

                if (ze!!.isDirectory) {
                    ensureDirectory(ze!!.name)
                } else {
                    // A null result means the entry's canonical path escapes the target. The entry
                    // is skipped so that extraction continues with the next one.
                    val outFile = resolveEntry(ze!!.name)
                    if (outFile == null) {
                        Log.w("Decompress", "Skipping entry outside target directory: " + ze!!.name)
                        zin.closeEntry()
                        continue
                    }
                    outFile.parentFile?.mkdirs()
                    FileOutputStream(outFile).use { fout ->
                    var c = zin.read()
                    while (c != -1) {
                        fout.write(c)
                        c = zin.read()
                    }
                    zin.closeEntry()
                    fout.close()
                    }
                }

            }
            zin.close()
            }
        } catch (e: Exception) {
            Log.e("Decompress", "unzip", e)
        }

    }

    private fun ensureDirectory(name: String) {
        val f = resolveEntry(name)
        if (f == null) {
            Log.w("Decompress", "Skipping directory outside target directory: " + name)
            return
        }
        if (!f.isDirectory) {
            f.mkdirs()
        }
    }

    private fun resolveEntry(name: String): File? {
        val base = File(_location + "/").canonicalFile
        val target = File(_location + "/" + name).canonicalFile
        // For example, with location /data/x, the entry ../y resolves to /data/y, which lacks the
        // prefix /data/x/ and yields null. The trailing separator also stops a sibling such as
        // /data/xy from matching.
        val prefix = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
        return if (target == base || target.path.startsWith(prefix)) target else null
    }
}
