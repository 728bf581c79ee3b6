package com.appbrain.protobuf;

import com.appbrain.remote.ProtocolException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stands in for the SDK's protocol message parser. The stand-in messages are written to bytes and
 * read back with Java serialization.
 */
public interface ProtoParser {
    Object mergeFrom(byte[] data, int length) throws ProtocolException;

    static byte[] write(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(message);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Only bytes from write read back; protobuf wire bytes fail the Java stream header and come
     * out as ProtocolException.
     */
    static <T> T read(byte[] data, Class<T> type) throws ProtocolException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return type.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException | NullPointerException e) {
            throw new ProtocolException(e.toString());
        }
    }
}
